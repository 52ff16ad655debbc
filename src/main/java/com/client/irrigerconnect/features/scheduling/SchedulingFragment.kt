/*
 * Shows the equipment of a farm's newest scheduling in a searchable list and lets the user
 * register a new scheduling through the API. onCreate loads the user and farm from Realm, picks
 * the scheduling with the latest date and gives its equipments to SchedulingListAdapter; the
 * search field, setFarm and register responses later replace the adapter data from the shared
 * lastestScheduling field. A successful registration is written to Realm and read back, so later
 * searches run on a managed copy; a refused one opens a dialog that can resend with isContinuing
 * true. While started, the fragment listens on EventBus for farm spinner selections and passes
 * them to setFarm.
 */
package com.client.irrigerconnect.features.scheduling

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.client.irrigerconnect.R
import com.client.irrigerconnect.app.App
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent
import com.client.irrigerconnect.common.UserPreference
import com.client.irrigerconnect.common.util.DateUtils
import com.client.irrigerconnect.common.widget.IrrigerProgressDialog
import com.client.irrigerconnect.extensions.hide
import com.client.irrigerconnect.features.home.BaseHomeFragment
import com.client.irrigerconnect.model.dao.FarmDAO
import com.client.irrigerconnect.model.dao.SchedulingDao
import com.client.irrigerconnect.model.dao.UserDAO
import com.client.irrigerconnect.model.data.Farm
import com.client.irrigerconnect.model.data.Scheduling
import com.client.irrigerconnect.model.data.User
import com.client.irrigerconnect.model.helper.IdGenerator
import com.client.irrigerconnect.network.api.model.ScheduleRegisterRequest
import com.client.irrigerconnect.network.api.model.ScheduleRegisterResponse
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Case
import io.realm.Sort
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Date
import java.util.Locale

class SchedulingFragment : BaseHomeFragment() {

    private lateinit var listAdapter: SchedulingListAdapter
    private lateinit var user: User

    private var progressDialog: ProgressDialog? = null
    private var farm: Farm? = null
    /**
     * Scheduling whose equipments fill the list; every filter and reload queries it, and when it
     * is null the adapter is given null.
     */
    private var lastestScheduling: Scheduling? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // farmId is inherited from BaseHomeFragment; a fragment built without arguments throws
        // here, so instances should come from newInstance, which stores the id under ARG_FARM.
        arguments?.let {
            farmId = it.getLong(ARG_FARM)
        } ?: throw RuntimeException("DecisionFragment initialized without arguments")

        user = UserDAO.getUserFromRealm(realm)

        // A click on an item replaces this fragment in R.id.content_fragment with the detail
        // screen for the current farmId and the clicked equipment id; nothing happens when the
        // fragment has no activity.
        listAdapter = SchedulingListAdapter(
                dateFormat = user.getDataFormat(withTime = false, shortVersion = false),
                userPreference = UserPreference(user),
                onListItemClick = { schedulingEquipmentId ->
                    activity?.let { fragmentActivity ->
                        val targetFragment =
                                SchedulingDetailFragment.newInstance(farmId, schedulingEquipmentId)
                        fragmentActivity.supportFragmentManager.beginTransaction()
                                .replace(R.id.content_fragment, targetFragment)
                                .commit()
                    }
                }
        )

        // farm is nullable, so if no farm is loaded the adapter receives no data in onCreate.
        farm = FarmDAO.getFarm(realm, farmId)

        farm?.let {
            // Sorting by date descending and taking the first result picks the newest scheduling:
            // of two schedulings, the one with the later date.
            lastestScheduling = it.schedulings
                    .where()
                    .sort("date", Sort.DESCENDING)
                    .findFirst()

            listAdapter.setData(lastestScheduling?.equipments?.where()?.findAll())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_scheduling, container, false)

        view.findViewById<RecyclerView>(R.id.rv_fragment_scheduling_items).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }

        view.findViewById<TextInputEditText>(R.id.et_scheduling_search).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // A blank field restores the full list. One or two characters change
                        // nothing, so the last result stays; from three characters the list is
                        // filtered, so "ab" keeps the previous list and "abc" filters.
                        if (s.isBlank()) {
                            clearFilter()
                        } else if (s.length > 2) {
                            filterEquipment(s.toString())
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                                   after: Int) {
                        //empty
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                               count: Int) {
                        //empty
                    }
                }
        )

        view.findViewById<Button>(R.id.bt_register).apply {
            setOnClickListener {
                registerScheduling(false)
            }

            // Corporate users cannot register, so the button is hidden for them.
            if (user.isCorporate) {
                hide()
            }
        }

        return view
    }

    /**
     * contains and or change the query in place, so findAll returns equipments whose name or any
     * field name contains the text, ignoring case; with no scheduling, null reaches the adapter.
     */
    private fun filterEquipment(text: String) {
        listAdapter.setData(lastestScheduling
                ?.equipments
                ?.where()
                ?.let {
                    it.contains("name", text, Case.INSENSITIVE)
                    it.or()
                    it.contains("fields.name", text, Case.INSENSITIVE)
                    it.findAll()
                })
    }

    private fun clearFilter() {
        listAdapter.setData(lastestScheduling?.equipments?.where()?.findAll())
    }

    /**
     * isContinuing is false when the button is pressed and true only when the user confirms the
     * dialog after a refusal.
     */
    private fun registerScheduling(isContinuing: Boolean) {
        val request = ScheduleRegisterRequest(
                farmId = farmId,
                userId = user.userId,
                userTypeCode = user.userTypeCode,
                isContinuing = isContinuing)

        // The call is kept in the inherited disposables; work runs on the io scheduler and results
        // arrive on the main thread.
        disposables.add(App.getApi().registerSchedule(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The progress dialog opens on subscribe and doFinally closes it after
                    // success, error or disposal.
                    progressDialog = IrrigerProgressDialog(context).apply {
                        show()
                    }
                }
                .doFinally {
                    progressDialog?.dismiss()
                }
                .subscribe(
                        {
                            Timber.d("Schedule register response: ${it.status}")

                            handleRegisterResponse(it)
                        },
                        {
                            Timber.e(it)

                            // Every failure, whether network or parsing, shows the same generic
                            // error toast.
                            Toast.makeText(
                                    context, R.string.toast_unknown_error, Toast.LENGTH_SHORT).show()
                        }
                ))
    }

    private fun handleRegisterResponse(response: ScheduleRegisterResponse) {
        // A response that is not a success or has no data is ignored, with no message to the user.
        if (response.isSuccess && response.data != null) {
            val data = response.data!!

            // When status is true only the first returned scheduling is used; an empty list leaves
            // lastestScheduling null and changes nothing else.
            if (data.status) {
                lastestScheduling = data.scheduling.firstOrNull()

                lastestScheduling?.let {
                    // insertId runs before insertOrUpdate, so whatever it sets on the scheduling
                    // is part of what gets stored.
                    IdGenerator.insertId(it, data.farmId)
                    // The list shows the response's own equipments at once, before the Realm copy
                    // exists.
                    listAdapter.setData(it.equipments)

                    val dao = SchedulingDao()
                    dao.insertOrUpdate(it, realm)
                    FarmDAO.addScheduling(realm, farm, it)
                    // The search queries the stored copy: where() needs a managed list.
                    lastestScheduling = realm.where(Scheduling::class.java).equalTo("id", it.id).findFirst()
                }
            } else {
                // When status is false the returned date is shown and the user may confirm to
                // resend with isContinuing true.
                showRegisterDialog(data.date)
            }
        }
    }

    private fun showRegisterDialog(date: Date) {
        // The date is formatted in UTC with the user's short date format; the let returns the
        // built dialog, so nothing is shown when there is no context.
        context?.let { context ->
            val message = "${DateUtils.getUTCDateFormatter(user.getDataFormat(false, true),
                    Locale.getDefault()).format(date)}\n\n" +
                    " ${getString(R.string.new_schedule_dialog_message)}"

            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.new_schedule_dialog_title)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.new_schedule_dialog_confirm) { _, _ ->
                registerScheduling(true)
            }
            builder.setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            builder.create()

        }?.show()
    }

    override fun onStart() {
        super.onStart()

        // Registering in onStart and unregistering in onStop means farm selections are only
        // received while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)

        super.onStop()
    }

    /**
     * A null farm also makes isValid != true, so the first call always loads; a farm that Realm
     * has invalidated is replaced too.
     */
    override fun setFarm(farm: Farm) {
        //skip reloading when the same, unchanged farm is set again
        if (this.farm?.isValid != true || this.farm?.farmId != farm.farmId || farm.updated) {
            this.farm = farm
            farmId = this.farm?.farmId ?: 0L
            lastestScheduling = farm.schedulings.where().sort("date", Sort.DESCENDING).findFirst()

            listAdapter.setData(lastestScheduling?.equipments?.where()?.findAll())
        }
    }

    /**
     * Delivered on the main thread, so setFarm can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun farmChangedEvent(farmSelected: FarmSpinnerItemSelectedEvent) {
        setFarm(farmSelected.farm)
    }

    companion object {
        /**
         * Key shared by newInstance and onCreate for the farm id.
         */
        private const val ARG_FARM = "farm"

        @JvmStatic
        fun newInstance(farmId: Long): SchedulingFragment {
            return SchedulingFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_FARM, farmId)
                }
            }
        }
    }
}
