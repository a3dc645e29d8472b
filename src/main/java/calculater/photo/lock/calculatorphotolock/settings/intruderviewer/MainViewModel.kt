/*
 * Holds one observable string. setText stores it with setValue, which must be called on the main
 * thread, and getText returns the same MutableLiveData for observers.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel: ViewModel() {
    var mutableLiveData: MutableLiveData<String>

    init {
        mutableLiveData = MutableLiveData()
    }

    fun setText(s: String) {
        mutableLiveData.setValue(s)
    }

    fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }
}
