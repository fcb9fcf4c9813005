/*
 * Draws one history row. bind hands the view model, the entity and the handlers to the data-bound
 * layout, fills the title and domain text, then loads the screenshot file into its image view
 * through Coil. The holder also owns a spring on horizontal translation that settles the row back
 * to 0 when a caller starts it.
 */
package com.talnefen.involtago.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.databinding.HistoryHolderBinding
import com.talnefen.involtago.ui.fragment.HistoryFragment
import com.talnefen.involtago.viewmodel.history.HistoryViewModel
import java.io.File
import java.net.IDN

class HistoryHolder(
    val binding: HistoryHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A damping ratio of 0.8 is below 1, so the row overshoots slightly before resting at
     * translationX 0. A stiffness of 200 sets how quickly it returns.
     */
    val overscrollAnim = SpringAnimation(binding.root, DynamicAnimation.TRANSLATION_X).apply {
        spring = SpringForce().apply {
            finalPosition = 0f
            dampingRatio = 0.8f
            stiffness = 200f
        }
    }

    fun bind(viewModel: HistoryViewModel, entity: History, clickHandlers: HistoryFragment.ClickHandlers) {
        val domain = Uri.parse(entity.url).authority.orEmpty()
        binding.apply {
            this.viewmodel = viewModel
            this.history = entity
            this.handlers = clickHandlers
            // A search page shows the search query, any other type the page title
            title.text = if (entity.historyType == History.TYPE_TALNEFEN_GO_PAGE) entity.query else entity.title
            // Punycode labels are shown in their Unicode form, and plain ASCII host names pass
            // through unchanged.
            this.domain.text = IDN.toUnicode(domain)
            screenshot.apply {
                val request = ImageRequest.Builder(context)
                    .data(File(entity.screenshotPath))
                    .target(this)
                    .apply { transformations() }
                    .build()
                // The load runs asynchronously, so the screenshot appears after bind has returned.
                Coil.imageLoader(context).enqueue(request)
            }
            // The binding expressions run now instead of on the next frame, so the row holds its
            // final values before RecyclerView measures it.
            executePendingBindings()
        }
    }

    companion object {

        fun from(parent: ViewGroup): HistoryHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = HistoryHolderBinding.inflate(inflater, parent, false)
            return HistoryHolder(binding)
        }
    }
}
