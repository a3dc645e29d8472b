/*
 * Holds one String in LiveData; setText uses setValue, so it must run on the main thread, and
 * getText returns the mutable holder itself.
 */
package calculater.photo.lock.calculatorphotolock.locker.recyclebin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<String> = MutableLiveData<String>()

    fun setText(s: String) {
        mutableLiveData.setValue(s)
    }

    fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }
}
