package com.fennenex.preview

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen pictures (extras "data": the URLs, "index": the one to open on) over a black
 * background that fades while a picture is dragged down; the tapped thumbnail flies in as CONTENT.
 */
class SimpleImagePreviewActivity : AppCompatActivity(), AlphaCallback {
    private lateinit var previewView: PreviewPictureView<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-element transition waits for the first layout of the pages.
        supportPostponeEnterTransition()
        previewView = PreviewPictureView(this)
        previewView.setBackgroundColor(Color.BLACK)
        setContentView(previewView)
        val data = intent.getStringArrayListExtra("data") ?: ArrayList()
        previewView.start(intent.getIntExtra("index", 0), data, this)
        previewView.post { supportStartPostponedEnterTransition() }
    }

    override fun onChangeAlphaCallback(alpha: Float) {
        previewView.background.alpha = (alpha * 255).toInt()
    }

    override fun onChangeClose() {
        supportFinishAfterTransition()
    }
}
