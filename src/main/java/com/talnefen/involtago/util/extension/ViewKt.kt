/*
 * View helpers for setting visibility, detaching a view from its parent and rendering a view into
 * a scaled bitmap.
 */
package com.talnefen.involtago.util.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

inline fun View.visible() {
    visibility = View.VISIBLE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline fun View.gone() {
    visibility = View.GONE
}

/**
 * Does nothing when the parent is null or is not a ViewGroup.
 */
inline fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)

/**
 * Рисует View в битмап с указанным коэффициентом.
 * Возвращает null, если битмап получается нулевой высоты или ширины.
 */
fun View.drawScaledOnBitmap(scale: Float): Bitmap? {
    val width = (width * scale).toInt()
    val height = (height * scale).toInt()
    var bitmap: Bitmap? = null

    if (width > 0 && height > 0) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The canvas is scaled so the view's full-size drawing fits the bitmap; for example, a
        // 200x100 view at scale 0.5 gives a 100x50 bitmap.
        canvas.scale(scale, scale)
        draw(canvas)
    }

    return bitmap
}
