/*
 * Plays the configured video URIs in order, on repeat, in a PlayerView with no on-screen controls.
 * onCreateView builds the view, and onViewCreated reads the config in the view's lifecycle scope,
 * builds an ExoPlayer only if at least one URI is present, and attaches it. onResume and onPause
 * play and pause it, and onDestroyView detaches it and releases it. The player field stays null
 * until loading finishes, or for good if no videos are configured, so every lifecycle call uses
 * safe calls.
 */
package com.lorlavio.kiosk.modes

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.lorlavio.kiosk.config.KioskConfig
import kotlinx.coroutines.launch

/**
 * Video / key-visual mode. Uses Media3's ExoPlayer with a PlayerView.
 * Plays the configured list of video URIs in order on repeat.
 */
class VideoFragment : Fragment() {

    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = PlayerView(requireContext()).apply {
            useController = false          // no seek bars on a kiosk
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            setBackgroundColor(android.graphics.Color.BLACK)
            // Keeps the last frame visible when the player is reset, rather than blanking the
            // view.
            setKeepContentOnPlayerReset(true)
        }
        playerView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val cfg = KioskConfig(requireContext().applicationContext).load()
            // One URI per line, with surrounding spaces trimmed and blank lines dropped.
            val items = cfg.videoUris
                .split("\n")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { MediaItem.fromUri(Uri.parse(it)) }

            // With no videos, no player is created, and the resume, pause and destroy hooks do
            // nothing.
            if (items.isEmpty()) return@launch

            val p = ExoPlayer.Builder(requireContext()).build().apply {
                setMediaItems(items)
                repeatMode = Player.REPEAT_MODE_ALL
                // Playback starts by itself once prepare has buffered enough.
                playWhenReady = true
                prepare()
            }
            player = p
            playerView?.player = p
        }
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The view is detached before release so it no longer holds the released player.
        playerView?.player = null
        playerView = null
        player?.release()
        player = null
        super.onDestroyView()
    }
}
