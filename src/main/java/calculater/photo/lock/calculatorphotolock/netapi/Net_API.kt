/*
 * Sends a NetService's key/value pairs as a URL-encoded POST body on a new thread and reports
 * either the trimmed response or an error to a Net_Listener. The work starts from the constructor,
 * so creating an instance is enough to fire the request. The callbacks run on the worker thread,
 * not on the activity's UI thread.
 */
package calculater.photo.lock.calculatorphotolock.netapi

import android.app.Activity
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

class Net_API {
    var service: NetService
    var activity: Activity
    var listener: Net_Listener

    constructor(service: NetService, activity: Activity, listener: Net_Listener) {
        this.listener = listener
        this.service = service
        this.activity = activity
        call_thread()
    }

    fun call_thread() {
        val myThread = Thread {
            try {
                val url = URL(service.url)
                val urlConnection = url.openConnection() as HttpURLConnection
                var data = ""
                for (i in service.data_list!!.indices) {
                    val temp_data =
                        URLEncoder.encode(service.key_list!![i], "UTF-8") + "=" + URLEncoder.encode(
                            service.data_list!![i], "UTF-8"
                        )
                    // Pairs are joined with '&' in list order, so UID "a b" and TYPE "x" become
                    // "UID=a+b&TYPE=x".
                    if (data.length == 0) data = temp_data else data = "$data&$temp_data"
                }
                val bytes: ByteArray = data.toByteArray(Charset.forName("UTF-8"))
                urlConnection.requestMethod = "POST"
                urlConnection.doOutput = true
                urlConnection.connect()
                val outputStream = urlConnection.outputStream
                outputStream.write(bytes)
                outputStream.close()
                val statusCode = urlConnection.responseCode
                // Only 200 counts as success; any other code, such as 201 or 404, goes to
                // onFailure as "Server Error <code>".
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    val response = convertStreamToString(
                        BufferedInputStream(
                            urlConnection.inputStream
                        )
                    )
                    listener.onSuccess(response.trim())
                } else {
                    listener.onFailure("Server Error $statusCode")
                }
            } catch (e: Exception) {
                listener.onFailure("Internet Error $e")
            }
        }
        myThread.start()
    }

    /**
     * Reads one byte at a time until read returns -1, then decodes the bytes with the platform
     * default charset; a read error yields an empty string, so onSuccess may receive "".
     */
    fun convertStreamToString(`is`: InputStream): String {
        return try {
            val baos = ByteArrayOutputStream()
            var i = `is`.read()
            while (i != -1) {
                baos.write(i)
                i = `is`.read()
            }
            baos.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
