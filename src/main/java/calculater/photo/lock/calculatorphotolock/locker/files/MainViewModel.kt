/*
 * Holds one string in a MutableLiveData; setText assigns value, which must happen on the main
 * thread, and getText returns that same observable instance.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<String> = MutableLiveData()
    fun setText(s: String) {
        mutableLiveData.value = s
    }
    fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }

}
