/*
 * Builds the settings screen from a view binding and wires each row to an action. Four rows open
 * other settings screens through start_activity, and the privacy policy, share and rate rows hand
 * an Intent to other apps. The toolbar's navigation button and the system back gesture both call
 * exit(), so leaving the screen always goes through one path. attachBaseContext wraps the context
 * in the stored language before onCreate runs, so every view inflated here uses that locale.
 */
package calculater.photo.lock.calculatorphotolock.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.Language_ContextWrapper
import calculater.photo.lock.calculatorphotolock.databinding.SettingsLayoutBinding
import calculater.photo.lock.calculatorphotolock.settings.fakepassword.Fake_Password_Settings
import calculater.photo.lock.calculatorphotolock.settings.intruderviewer.Intruder_Settings
import calculater.photo.lock.calculatorphotolock.settings.language.Language_Change
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import calculater.photo.lock.calculatorphotolock.settings.security.Security_Settings
import java.util.Locale

class Settings : Ask_Pin_AppCompatActivity()
{
    /**
     * Assigned in onCreate before any listener can read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?)
        {
            super.onCreate(savedInstanceState)
            // Inflating through layoutInflater uses the locale-wrapped context from
            // attachBaseContext, so the strings come out in the stored language.
            binding = SettingsLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.topAppBar.setNavigationOnClickListener {
                exit()
            }

            // The rows are found through includeLayout, the binding of the layout included in the
            // settings layout.
            binding.includeLayout.changeLanguage.setOnClickListener {
                start_activity( Intent(this, Language_Change::class.java) )

            }

            binding.includeLayout.intruderLayout.setOnClickListener()
            {
                start_activity( Intent( this, Intruder_Settings::class.java ) )
            }

            binding.includeLayout.securityLayout.setOnClickListener()
            {
                start_activity( Intent( this, Security_Settings::class.java) )
            }

            binding.includeLayout.fakePasswordLayout.setOnClickListener()
            {
                start_activity( Intent(this, Fake_Password_Settings::class.java) )
            }

            binding.includeLayout.privacyPolicy.setOnClickListener {
                // ACTION_VIEW with an http Uri lets whichever app handles web links show the
                // policy page.
                var intent= Intent(Intent.ACTION_VIEW)
                intent.data=Uri.parse("http://app-policy.example/Calculater/privacy_policy.html")
                startActivity(intent )
            }

            binding.includeLayout.shareLayout.setOnClickListener()
            {
                // Any failure while building or launching the share chooser is caught, so tapping
                // Share never ends the activity.
                try {

                    var intent= Intent(Intent.ACTION_SEND )
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Calculater Photo Lock")
                    // trimIndent drops the blank first line made by the leading newline, so the
                    // shared text starts with the recommendation sentence.
                    intent.putExtra(Intent.EXTRA_TEXT,("\n" +"Let me recommend you this application\n\n"+"https://play.google.com/store/apps/details?id=calculater.photo.lock.calculatorphotolock ").trimIndent()  )
                    // createChooser shows the app picker every time, titled "choose one", even if
                    // the user chose a default app for text/plain.
                    startActivity(Intent.createChooser(intent,"choose one"))

                }catch (e:Exception)
                {

                }

            }


            binding.includeLayout.rateappLayout.setOnClickListener {

                // The market: scheme targets an installed store app, and packageName makes the
                // link point to whatever package this build runs as.
                val uri = Uri.parse("market://details?id=" + packageName)
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the store screen out of the back stack after the user leaves
                // it, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                myAppLinkToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK

                )
                // If no app handles market: links, startActivity throws ActivityNotFoundException
                // and the same listing opens as a web page instead.
                try {
                    startActivity(myAppLinkToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        (Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                        ))
                    )

                }
            }



            // Registered with this activity as its LifecycleOwner and enabled from the start, so
            // every back press goes to exit() instead of the default finish.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()
                    exit()

                }})
        }

    override fun onResume()
    {
        super.onResume()

    }

    // Shows this screen in the stored language, as the main screen does.
    override fun attachBaseContext(newBase: Context)
    {
        // The !! means get_Selected_Language must not return null here, or NullPointerException is
        // thrown before the screen is built.
        val code = Utility_Language.get_Selected_Language(newBase)!!
        super.attachBaseContext(Language_ContextWrapper.updateLocale(newBase, Locale(code)))
    }

}
