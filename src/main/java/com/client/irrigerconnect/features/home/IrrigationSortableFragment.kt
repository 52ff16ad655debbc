/*
 * Home fragments that sort irrigation items extend this class and supply sortItems. The spinner
 * adapter lists the sort-by strings, and both listeners first post an EventBus event, then read
 * the current sort options from the host BaseHomeActivity and pass them to sortItems. Every access
 * goes through requireActivity(), so the fragment must be attached to a BaseHomeActivity.
 */
package com.client.irrigerconnect.features.home

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.client.irrigerconnect.R
import com.client.irrigerconnect.bus.SortOrderSelectedEvent
import com.client.irrigerconnect.bus.SortSpinnerItemSelectedEvent
import com.client.irrigerconnect.features.sort.IrrigationSortOptions
import io.realm.Sort
import org.greenrobot.eventbus.EventBus

abstract class IrrigationSortableFragment : BaseHomeFragment() {

    abstract fun sortItems(sortOptions : IrrigationSortOptions)
    protected fun getSortAdapter(): ArrayAdapter<String> {
        // context!! throws when the fragment is detached; spinner positions index into the
        // array_sort_by string array.
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.array_sort_by))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    protected fun getSortByListener(): AdapterView.OnItemSelectedListener {
        return object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }

            /**
             * The selected position is posted before the options are read, so sortItems receives
             * whatever the activity holds after the post returns.
             */
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                EventBus.getDefault().post(SortSpinnerItemSelectedEvent(position))
                // The cast throws ClassCastException if the host activity is not a
                // BaseHomeActivity.
                val activity = requireActivity() as BaseHomeActivity
                sortItems(activity.getIrrigationSortOptions())
            }

        }
    }

    protected fun setIrrigationOrderIcon(imageView: ImageView) {
        val activity = requireActivity() as BaseHomeActivity;
        // Only Sort.ASCENDING picks the ascending icon, and any other order shows the descending
        // one.
        val resource =
            if (activity.getIrrigationSortOptions().order == Sort.ASCENDING)
                R.drawable.ic_sort_ascending
            else R.drawable.ic_sort_descending
        imageView.setImageResource(resource)
    }

    protected fun getIrrigationSortOptions(): IrrigationSortOptions {
        return (requireActivity() as BaseHomeActivity)
            .getIrrigationSortOptions()
    }

    protected fun getSortOrderListener(): View.OnClickListener {
        return object: View.OnClickListener {

            /**
             * Posts the toggle event, then redraws the icon and re-sorts, both from the options
             * read after the post.
             */
            override fun onClick(buttonView: View) {
                EventBus.getDefault().post(SortOrderSelectedEvent())
                val activity = requireActivity() as BaseHomeActivity

                // Assumes this listener is attached to an ImageView; any other view type throws
                // here.
                setIrrigationOrderIcon(buttonView as ImageView)
                sortItems(activity.getIrrigationSortOptions())

            }

        }
    }


}
