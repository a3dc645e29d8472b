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
    var n: NetService
    var activity: Activity
    var ml: Net_Listener

    constructor(n: NetService, a: Activity, ml: Net_Listener) {
        this.ml = ml
        this.n = n
        this.activity = a
        call_thread()
    }

    fun call_thread() {
        val myThread = Thread {
            try {
                val url = URL(n.url)
                val urlConnection = url.openConnection() as HttpURLConnection
                var data = ""
                for (i in n.data_list!!.indices) {
                    val temp_data =
                        URLEncoder.encode(n.key_list!![i], "UTF-8") + "=" + URLEncoder.encode(
                            n.data_list!![i], "UTF-8"
                        )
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
                if (statusCode == 200) {
                    val response = convertStreamToString(
                        BufferedInputStream(
                            urlConnection.inputStream
                        )
                    )
                    val resp = response.trim().toString()
                    ml.onSuccess(resp)
                } else {
                    ml.onFailure("Server Error $statusCode")
                }
            } catch (e: Exception) {
                ml.onFailure("Internet Error $e")
            }
        }
        myThread.start()
    }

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
