/*
 * Keeps one observable string; setText sets its value, which LiveData requires on the main thread,
 * and getText returns that holder.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel:ViewModel() {


    var mutableLiveData =  MutableLiveData<String>()

    fun setText(s: String){
        mutableLiveData.value = s
    }

    fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }

}
