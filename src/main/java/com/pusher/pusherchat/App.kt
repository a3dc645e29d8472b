package com.pusher.pusherchat

import android.app.Application

class App : Application() {

    // The user name is kept as a static value
    companion object {
        /**
         * Reading before assignment throws UninitializedPropertyAccessException; assign it first.
         */
        lateinit var user: String
    }

}
