/*
 * Builds a form-style POST request for a server endpoint and hands it to Net_API to send. A
 * NetService holds the target URL plus two parallel lists, in which the key at each index pairs
 * with the value at the same index. The companion helpers fill these lists with the device ID, a
 * type and hide/unhide counts, then construct Net_API, which starts the network thread at once.
 * Both helpers only log the outcome, and they swallow any exception raised while collecting the
 * values.
 */
package calculater.photo.lock.calculatorphotolock.netapi

import android.app.Activity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.Utility

class NetService {
    /**
     * Read from a JVM system property when it is set, with the given default otherwise; property
     * initializers run before the constructor body, so the value is ready for the join below.
     */
    var BASE_URL = System.getProperty("netapi.base_url", "http://api.example/")

    var url = ""

    var data_list: ArrayList<String>? = ArrayList<String>()

    var key_list: ArrayList<String>? = ArrayList<String>()

    // Relative paths are resolved against BASE_URL, absolute http(s) URLs are used as given
    constructor(url_1: String) {
        if (url_1.startsWith("https://") || url_1.startsWith("http://")) {
            url = url_1
        } else {
            url = BASE_URL.trimEnd('/') + url_1
        }
    }

    /**
     * Appends to both lists together so their indices stay aligned; duplicate keys are kept and
     * sent in insertion order.
     */
    fun add_Post_Data(post_key: String, post_data: String) {
        data_list!!.add(post_data)
        key_list!!.add(post_key)
    }

    companion object {
        fun get_add_logs_Service(): NetService {
            return NetService("/Calculater/api/add_logs.php")
        }
        fun add_logs(context: Activity,tp:String,cur_unhide:String,cur_hide:String) {
            try {
                var n = get_add_logs_Service()

                n.add_Post_Data("UID", Utility.get_UNIQUEID(context))
                n.add_Post_Data("TYPE",tp)
                n.add_Post_Data("TOT_UNHIDE",Utility.get_unhide_count(context).toString())
                n.add_Post_Data("TOT_HIDE",Utility.get_hide_count_forlog(context).toString())
                n.add_Post_Data("CUR_UNHIDE",cur_unhide)
                n.add_Post_Data("CUR_HIDE",cur_hide)
                // Constructing Net_API is what sends the request, on a background thread, and
                // these callbacks run on that thread too.
                Net_API(n,
                        context,
                        object : Net_Listener {
                            override fun onSuccess(result: String) {
                                MYLOG.LOG(result + " success")
                            }

                            override fun onFailure(result: String) {
                                MYLOG.LOG(result + " failed")
                            }
                        })
            } catch (e: Exception) {
            }
        }



        fun get_add_open_view_logs_Service(): NetService {
            return NetService("/Calculater/api/add_openview_logs.php")
        }
        fun add_open_view_logs(context: Activity,tp:String) {
            try {
                var n = get_add_open_view_logs_Service()

                n.add_Post_Data("UID", Utility.get_UNIQUEID(context))
                n.add_Post_Data("TYPE",tp)
                n.add_Post_Data("TOT_UNHIDE",Utility.get_unhide_count(context).toString())
                n.add_Post_Data("TOT_HIDE",Utility.get_hide_count_forlog(context).toString())
                Net_API(n,
                        context,
                        object : Net_Listener {
                            override fun onSuccess(result: String) {
                                MYLOG.LOG(result + " success")
                            }

                            override fun onFailure(result: String) {
                                MYLOG.LOG(result + " failed")
                            }
                        })
            } catch (e: Exception) {
            }
        }

    }

}
