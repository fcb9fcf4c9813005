/*
 * Shows a search error screen whose try-again button posts an empty fragment result under
 * KEY_RECONNECT for any listener registered with that key. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.talnefen.involtago.databinding.FragmentSearchErrorBinding

class SearchErrorFragment : Fragment() {
    private var viewDataBinding: FragmentSearchErrorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = FragmentSearchErrorBinding.inflate(inflater, container, false).apply {
            // Ties the binding to the view's lifecycle, which can end before the fragment's.
            lifecycleOwner = viewLifecycleOwner
        }
        // Must run after the binding is assigned, since setButton dereferences it with !!.
        setButton()
        return viewDataBinding!!.root
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed views are not kept alive while the fragment
        // remains.
        viewDataBinding = null
        super.onDestroyView()
    }

    private fun setButton() {
        viewDataBinding!!.btnTryAgain.setOnClickListener {
            setFragmentResult(KEY_RECONNECT, bundleOf())
        }
    }

    companion object {
        const val KEY_RECONNECT = "key_reconnect"
    }
}
