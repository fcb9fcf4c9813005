/*
 * Shows an error screen for a missing connection or a failed load and reports the user's choice
 * through the fragment result API. The host passes one of the TROUBLE_ codes under ARG_TROUBLE.
 * onCreateView inflates the binding and then maps that code to a title, a description and two
 * button actions. Each action fills one button slot with an icon, a label and a click listener
 * that sends an empty result under KEY_RESULT_RELOAD_PAGE or KEY_RESULT_CANCEL_LOAD.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.FragmentTroubleBinding

class TroubleFragment : Fragment() {

    companion object {

        const val ARG_TROUBLE = "arg_trouble"

        /**
         * setViewsForTrouble recognises only these four values; any other value leaves the title,
         * description and buttons as the layout defines them.
         */
        const val TROUBLE_NO_CONNECTION_SEARCH = 100
        const val TROUBLE_NO_CONNECTION_SERP = 101
        const val TROUBLE_LOAD_FAILED_SEARCH = 200
        const val TROUBLE_LOAD_FAILED_SERP = 201

        const val KEY_RESULT_RELOAD_PAGE = "key_reload_page"
        const val KEY_RESULT_CANCEL_LOAD = "key_cancel_load"

        /**
         * These are internal codes passed to setActionForButtons, and each one picks a button's
         * icon, label and result key.
         */
        private const val ACTION_RELOAD = 1000
        private const val ACTION_CANCEL_SEARCH = 1001
        private const val ACTION_CANCEL_PAGE = 1002
    }

    /**
     * This is non-null only between onCreateView and onDestroyView, and the setters' !! calls
     * depend on running inside that window.
     */
    private var viewDataBinding: FragmentTroubleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = FragmentTroubleBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // This must run after the binding is assigned, because every setter dereferences
        // viewDataBinding with !!.
        setViewsForTrouble()
        return viewDataBinding!!.root
    }

    override fun onDestroyView() {
        // The binding is released so the fragment keeps no reference to a destroyed view.
        viewDataBinding = null
        super.onDestroyView()
    }

    private fun setViewsForTrouble() {
        // With no arguments the safe call gives null, and with the key absent getInt returns 0.
        // Neither matches a branch, so nothing is changed.
        when (arguments?.getInt(ARG_TROUBLE)) {
            TROUBLE_NO_CONNECTION_SEARCH -> {
                setTitle(R.string.no_internet_title)
                setDescription(R.string.no_connection_search_desc)
                setActionForButtons(ACTION_RELOAD, ACTION_CANCEL_SEARCH)
            }
            TROUBLE_NO_CONNECTION_SERP -> {
                setTitle(R.string.no_internet_title)
                setDescription(R.string.no_connection_serp_desc)
                setActionForButtons(ACTION_RELOAD, ACTION_CANCEL_PAGE)
            }
            TROUBLE_LOAD_FAILED_SEARCH -> {
                setTitle(R.string.page_cant_be_loaded_title)
                setDescription(R.string.load_failed_search_desc)
                setActionForButtons(ACTION_RELOAD, ACTION_CANCEL_SEARCH)
            }
            TROUBLE_LOAD_FAILED_SERP -> {
                setTitle(R.string.page_cant_be_loaded_title)
                setDescription(R.string.load_failed_serp_desc)
                setActionForButtons(ACTION_RELOAD, ACTION_CANCEL_PAGE)
            }
        }
    }

    private fun setTitle(resId: Int) {
        viewDataBinding!!.troubleTitle.setText(resId)
    }

    private fun setDescription(resId: Int) {
        viewDataBinding!!.troubleDescription.setText(resId)
    }

    /**
     * The argument position picks the slot: the first action goes to btn0 and the second to btn1.
     * setActionForButton ignores any action past the second.
     */
    private fun setActionForButtons(vararg actions: Int) {
        actions.forEachIndexed { i, action ->
            setActionForButton(i, action)
        }
    }

    private fun setActionForButton(numBtn: Int, action: Int) {
        val button: TextView
        val divider: View
        when (numBtn) {
            0 -> {
                button = viewDataBinding!!.btn0
                divider = viewDataBinding!!.div0
            }
            1 -> {
                button = viewDataBinding!!.btn1
                divider = viewDataBinding!!.div1
            }
            else -> return
        }
        // Only slots that receive an action are made visible, so an unused slot keeps its
        // visibility from the layout.
        button.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        when (action) {
            ACTION_RELOAD -> {
                setButton(
                    button,
                    iconResId = R.drawable.ic_refresh_page,
                    stringResId = R.string.try_again,
                    resultKey = KEY_RESULT_RELOAD_PAGE
                )
            }
            ACTION_CANCEL_SEARCH -> {
                setButton(
                    button,
                    iconResId = R.drawable.ic_cancel_search,
                    stringResId = R.string.cancel_search,
                    resultKey = KEY_RESULT_CANCEL_LOAD
                )
            }
            // This shares the cancel icon and result key with ACTION_CANCEL_SEARCH, and only the
            // label differs, so the listener cannot tell the two apart.
            ACTION_CANCEL_PAGE -> {
                setButton(
                    button,
                    iconResId = R.drawable.ic_cancel_search,
                    stringResId = R.string.cancel_loading,
                    resultKey = KEY_RESULT_CANCEL_LOAD
                )
            }
        }
    }

    private fun setButton(
        textButton: TextView,
        @DrawableRes iconResId: Int, @StringRes stringResId: Int, resultKey: String
    ) {
        textButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
        textButton.setText(stringResId)
        // Each click sends an empty bundle, so listeners act on the result key alone.
        textButton.setOnClickListener { setFragmentResult(resultKey, bundleOf()) }
    }

}
