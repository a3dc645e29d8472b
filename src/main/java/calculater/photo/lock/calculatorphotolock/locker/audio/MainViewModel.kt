/*
 * Holds one observable string. setText must run on the main thread, as LiveData.setValue requires,
 * and getText returns the same instance.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {

    var mutableLiveData: MutableLiveData<String>

    fun setText(s: String) {
        mutableLiveData.value = s
    }

    fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }

    init {
        mutableLiveData = MutableLiveData()
    }
}
