/*
 * Runs the settings screen. Each time the view is created, it builds a new SettingsViewModel,
 * seeds it from the "MY_GLOBAL_SETTINGS" shared preferences, calls load(), observes its LiveData
 * and installs a list adapter whose click and toggle listeners open screens, log out, write
 * preferences or call view model setters. The view model reports pending work as nullable flags;
 * the fragment acts on each non-null flag and then calls the matching onXHandled method. Choosing
 * a new language saves it to preferences, applies it, and about 300 ms later relaunches
 * SplashActivity and ends the process.
 */
package com.dradavo.instashop.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.databinding.FragmentSettingsBinding
import com.dradavo.instashop.gdpr.view.GdprActivity
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.settings.adapter.SettingsItemsAdapter
import com.dradavo.instashop.settings.customUI.LanguagePopUpFragment
import com.dradavo.instashop.settings.data.DefaultSubstitutionTypeItem
import com.dradavo.instashop.settings.data.GdprTypeItem
import com.dradavo.instashop.settings.data.LanguageModel
import com.dradavo.instashop.settings.data.NearByTypeItem
import com.dradavo.instashop.settings.data.PreferredSubstitutionTypeItem
import com.dradavo.instashop.settings.data.PrescriptionTypeItem
import com.dradavo.instashop.settings.data.SearchTypeItem
import com.dradavo.instashop.settings.data.createLanguageList
import com.dradavo.instashop.settings.viewModel.SettingsViewModel
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.EventManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.system.exitProcess

class SettingsFragment : Fragment() {
    /**
     * Stays null until setParentCallbacks is called; until then, parentEvent values are received
     * but not forwarded.
     */
    private var parentCallbacks: ParentCallbacks? = null
    private lateinit var binding: FragmentSettingsBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Holds the current language pop-up so that opening another pop-up, picking the
     * already-selected language or restarting can dismiss it.
     */
    private var languagePopUpFragment: LanguagePopUpFragment? = null
    /**
     * Built with its constructor in onCreateView rather than obtained from a provider, so each new
     * view gets a fresh instance that is loaded again from preferences.
     */
    private lateinit var viewModel: SettingsViewModel

    interface ParentCallbacks {
        fun onParentEvent(event: String)
    }

    fun setParentCallbacks(callbacks: ParentCallbacks) {
        parentCallbacks = callbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // Casts the application context, so this throws unless the application class is
        // BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        viewModel = SettingsViewModel(baseApplication)

        // Stored settings are pushed into the view model before load() is called. If the fragment
        // has no activity, nothing is restored.
        restoreSettingsFromPreferences()
        viewModel.load()

        observeViewModel()
        setupRecyclerView()

        return binding.root
    }


    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter stays null when no activity is attached; the adapterItems observer then
        // skips the update through its safe cast.
        binding.recyclerView.adapter = activity?.let {
            SettingsItemsAdapter(
                languageItemListener = { showLanguageSelectionDialog() },
                generalItemListener = { clickedItem ->
                    when (clickedItem.item) {
                        is GdprTypeItem -> {
                            val intent = Intent(activity, GdprActivity::class.java)
                            startActivity(intent)
                        }

                        is PrescriptionTypeItem -> {
                            val intent = Intent(activity, UserDocumentsActivity::class.java)
                            // The receiving activity has to read this exact key for the flag to
                            // have any effect.
                            intent.putExtra("com.dradavo.instashop.isFromSettings", true)
                            startActivity(intent)
                        }

                        else -> {}
                    }
                },
                actionItemListener = { clickedItem ->
                    when (clickedItem.item) {
                        is SearchTypeItem -> {
                            // An action click on a SearchTypeItem logs the user out; action clicks
                            // on other types do nothing.
                            baseApplication.logout(activity)
                        }
                    }
                },
                toggleItemListener = { clickedItem, isChecked ->
                    when (clickedItem.item) {
                        is SearchTypeItem -> {
                            val prefs = activity?.getSharedPreferences(
                                "MY_GLOBAL_SETTINGS",
                                Context.MODE_PRIVATE
                            )
                            prefs?.edit()?.run {
                                putBoolean("predictiveSearch", isChecked)
                                // apply() writes asynchronously, so the value is in memory at once
                                // but may reach disk later.
                                apply()
                            }
                        }
                    }
                    when (clickedItem.item) {
                        is NearByTypeItem -> {
                            val prefs = activity?.getSharedPreferences(
                                "MY_GLOBAL_SETTINGS",
                                Context.MODE_PRIVATE
                            )
                            prefs?.edit()?.run {
                                putBoolean("nearBySuggestions", isChecked)
                                apply()
                            }
                        }
                    }
                    when (clickedItem.item) {
                        is DefaultSubstitutionTypeItem -> {
                            viewModel.setDefaultSubstitution(isChecked)
                        }
                    }
                    when (clickedItem.item) {
                        is PreferredSubstitutionTypeItem -> {
                            viewModel.setPreferredSubstitution(isChecked)
                        }
                    }
                },
            )
        }
    }

    private fun observeViewModel() {
        // Null events are dropped, and so is every event while no parent callback is set.
        viewModel.parentEvent.observe(viewLifecycleOwner) { event ->
            event?.let { parentCallbacks?.onParentEvent(it) }
        }

        // Each non-null value, true or false, is acknowledged with onRestartHandled; only true
        // starts the save-and-restart path.
        viewModel.languageUpdate.observe(viewLifecycleOwner) { shouldRestart ->
            if (shouldRestart != null) {
                if (shouldRestart) {
                    updateLanguage()
                }
                viewModel.onRestartHandled()
            }
        }

        viewModel.accountFlag.observe(viewLifecycleOwner) { shouldLogout ->
            if (shouldLogout != null) {
                if (shouldLogout) {
                    // Logs out through the application with false as the second argument, then
                    // acknowledges the flag whatever its value was.
                    baseApplication.logoutUser(activity, false)
                }
                viewModel.onAccountFlagHandled()

            }
        }

        viewModel.prescriptionFlag.observe(viewLifecycleOwner) { shouldClear ->
            if (shouldClear != null){
                if (shouldClear){
                    // Prescriptions are cleared only for true, but any non-null value is
                    // acknowledged.
                    baseApplication.clearPrescriptions()
                }
                viewModel.onPrescriptionFlagHandled()

            }
        }

        viewModel.displayValue.observe(viewLifecycleOwner) { value ->
            if (value != null){
                // Every non-null value is applied to the activity before it is acknowledged;
                // false-like values are not filtered out here.
                baseApplication.applyDisplayValue(value, activity)
                viewModel.onDisplayValueHandled()

            }
        }

        viewModel.adapterItems.observe(viewLifecycleOwner) { items ->
            if (items != null){
                (binding.recyclerView.adapter as? SettingsItemsAdapter)?.apply {
                    setItems(items)
                }
            }
        }
    }

    private fun restoreSettingsFromPreferences() {
        val prefs = activity?.getSharedPreferences(
            "MY_GLOBAL_SETTINGS",
            Context.MODE_PRIVATE
        )
        // The two language strings are passed on only if they are stored, so on first launch the
        // view model keeps its own defaults.
        prefs?.getString("currentDisplayLang", null)
            ?.let { viewModel.setCurrentLanguage(it) }
        prefs?.getString("currentDisplayLangTag", null)
            ?.let { viewModel.setCurrentLanguageTag(it) }
        // Both toggles default to true when their keys have never been written. The ?.let only
        // guards against missing preferences.
        prefs?.getBoolean("predictiveSearch", true)
            ?.let { viewModel.setPredictiveSearch(it) }

        prefs?.getBoolean("nearBySuggestions", true)
            ?.let { viewModel.setNearBySuggestions(it) }
    }

    private fun updateLanguage() {
        val prefs = activity?.getSharedPreferences(
            "MY_GLOBAL_SETTINGS",
            Context.MODE_PRIVATE
        )
        // The time of the language change is stored under "lastUpdatedAt".
        val currTimeLong = System.currentTimeMillis()
        val editor = prefs?.edit()
        editor?.run {
            putLong("lastUpdatedAt", currTimeLong)
            apply()
        }
        // Reuses the same editor. The first apply() has already committed the timestamp, so this
        // apply() writes the two language keys that restoreSettingsFromPreferences reads back
        // after the restart.
        editor?.run {
            putString("currentDisplayLang", viewModel.getCurrentLanguage())
            putString("currentDisplayLangTag", viewModel.getCurrentLanguageTag())
            apply()
        }

        // The saved language is applied before the restart is scheduled.
        baseApplication.applySavedLanguage(activity)

        // Restart the app after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            withContext(Dispatchers.Main) {
                triggerRestart()
            }
        }
    }


    private fun showLanguageSelectionDialog() {

        val label = baseApplication.getTransForThisKey("language_selection_prompt")
        // Both texts are translation lookups; the close label is reached through the view model's
        // app reference.
        val closeBtn = viewModel.app.getTransForThisKey("closeBtn")
        val context = baseApplication.applicationContext
        // The current tag is passed in so the list can mark the active language, which the
        // isSelected check below depends on.
        val languages = createLanguageList(context, viewModel.getCurrentLanguageTag())

        showLanguagePopUp(
            SliderPopUpSelectionModel(
                title = label,
                dataList = languages,
                buttonText = closeBtn,
                hasAction = false,
            )
        ) { selected ->
            if (selected is LanguageModel) {
                // Only an item that is not already selected triggers a selection; picking the
                // selected language just closes the pop-up.
                if (!selected.isSelected) {
                    // The pop-up stays open here; it is dismissed by triggerRestart if the view
                    // model then reports a restart.
                    viewModel.selectLanguage(selected)
                }else {
                    languagePopUpFragment?.dismiss()
                }
            }
        }
    }

    private fun showLanguagePopUp(
        model: SliderPopUpSelectionModel,
        listener: (SingleSelectionModel) -> Unit
    ) {
        // Dismisses any earlier pop-up first, so only one is shown and the field always points at
        // it.
        languagePopUpFragment?.dismiss()
        languagePopUpFragment = LanguagePopUpFragment.newInstance()
        languagePopUpFragment?.apply {
            // The model and the listener are set before show() so the pop-up has them when it
            // builds its view.
            sliderModel = model
            this.listener = listener
        }
        // Without an activity, the pop-up instance is created and stored but never shown.
        activity?.supportFragmentManager?.let {
            languagePopUpFragment?.show(it, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    private fun triggerRestart() {
        languagePopUpFragment?.dismiss()

        val restartIntent = Intent(activity, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TOP starts the splash screen as the entry point of a task,
        // clearing any activities above an existing instance.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(restartIntent)

        Timber.tag("system_restart").d("  ======  5 ========== ")
        // Ends the current process right after asking for the splash launch, so the app comes back
        // up in a new process with the saved language.
        exitProcess(0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the GDPR and documents screens, so each
        // return logs the screen view and trace again.
        EventManager.logScreenView(baseApplication,"my_account_settings")
        baseApplication.recordTrace(
            SettingsFragment::class.java.simpleName,
            activity,
            null
        )
    }

    companion object
}
