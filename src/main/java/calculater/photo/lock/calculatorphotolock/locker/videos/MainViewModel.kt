/*
 * Holds one observable string in a MutableLiveData: setText assigns it on the main thread, getText
 * returns it for observers.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    var mutableLiveData=MutableLiveData<String>()

    public fun setText(text:String){
        mutableLiveData.value=text
    }
    public fun getText(): MutableLiveData<String> {
        return mutableLiveData
    }

}
