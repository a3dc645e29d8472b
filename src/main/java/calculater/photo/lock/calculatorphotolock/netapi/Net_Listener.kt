/*
 * Callback pair that Net_API invokes once per request, from its worker thread.
 */
package calculater.photo.lock.calculatorphotolock.netapi

interface Net_Listener {
    fun onSuccess(result: String)
    fun onFailure(result: String)
}
