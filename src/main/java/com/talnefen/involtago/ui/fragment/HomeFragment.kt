/*
 * Shows the home screen, whose controls open the suggestions screen, start voice search, or open
 * one of two web pages in a browser activity. The view binding is created in onCreateView,
 * listeners are wired in onViewCreated, and the binding is dropped in onDestroyView. A query
 * returned by voice search is sent on to the search screen as its starting query.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.MetricaEvent
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.FragmentHomeBinding
import com.talnefen.involtago.util.extension.navigateToWebBrowserActivity
import com.yandex.metrica.YandexMetrica

class HomeFragment : BaseFragment() {

  private var _binding: FragmentHomeBinding? = null
  /**
   * This getter throws if it is read before onCreateView or after onDestroyView, so use it only
   * while the view exists.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the root is returned and the fragment framework adds it to the
    // container.
    _binding = FragmentHomeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.searchBox.setOnClickListener {
      navigateToSuggestionFragment()
    }

    binding.micButton.setOnClickListener {
      runVoiceSearch()
    }

    binding.btnHowToWork.setOnClickListener {
      val title = getString(R.string.how_to_work)
      val url = "https://search.example/help"
      navigateToWebBrowserActivity(url, title)
    }

    binding.btnTalnefenProject.setOnClickListener {
      val title = getString(R.string.blog)
      val url = "https://search.example/blog"
      navigateToWebBrowserActivity(url, title)
    }

    // Receives the recognized text and uses it as the initial query of the search screen.
    setOnVoiceQueryListener { voiceQuery ->
      navigateToSearchFragment(voiceQuery)
    }
  }

  private fun navigateToSuggestionFragment() {
    val action = MainGraphDirections.actionGlobalFragmentSuggestions()
    val navOptions = navOptions {
      anim {
        enter = R.anim.fade_in
        exit = R.anim.slide_out_top
        popEnter = R.anim.slide_out_top_reverse
        // Zero means this transition runs with no animation.
        popExit = 0
      }
    }
    findNavController().navigate(action, navOptions)
    // The event is sent only after navigate returns; if navigate throws, for example on an action
    // unknown from the current destination, nothing is reported.
    YandexMetrica.reportEvent(MetricaEvent.CLICK_SEARCH_BOX_ON_HOME_SCREEN)
  }

  private fun navigateToSearchFragment(searchQuery: String) {
    val action = MainGraphDirections.actionGlobalFragmentSearch(searchQuery)
    findNavController().navigate(action)
  }

  override fun onDestroyView() {
    // The binding is cleared before super so the destroyed view hierarchy is no longer referenced.
    _binding = null
    super.onDestroyView()
  }
}
