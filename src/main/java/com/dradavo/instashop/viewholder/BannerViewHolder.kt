/*
 * Renders a single banner as an image, a YouTube video or text, plus an action button that reports
 * taps. configure is a shared static routine used by this holder and by the slideshow pages. It
 * hides every view, then reveals only what the banner's imageUrl and instructions.action call for.
 * bind shows the first banner of a list and reports it as seen under the "ban" event, while a tap
 * reports through onBannerTapped and a "banTaps" event.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.utils.KotlinUtils.setSingleClickListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.dradavo.instashop.databinding.ListItemBannerBinding
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.subCategories.LegacyKotlinCode
import com.dradavo.instashop.utils.KotlinUtils

class BannerViewHolder private constructor(private val binding: ListItemBannerBinding, private val listener: BannerViewHolderListener) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the first banner is shown; an empty list leaves the views as they were and reports
     * nothing.
     */
    fun bind(banners: List<Banner>) {
        if (banners.isNotEmpty()) {
            configure(itemView.context, binding, banners[0], listener)
            listener.onBannerEvent(banners[0], "ban")
        }
    }

    companion object {

        /**
         * listener may be null, in which case the action button still appears but taps report
         * nothing.
         */
        fun configure(context: Context, binding: ListItemBannerBinding, banner: Banner, listener: BannerViewHolderListener?) {
            // Every view starts hidden because bindings are reused across banners; otherwise a
            // previous banner's video or text would stay visible.
            binding.bannerImage.visibility = View.GONE
            binding.videoPlayer.visibility = View.GONE
            binding.descriptionText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.footerText.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.actionButton.visibility = View.GONE

            if (banner.imageUrl != null) {
                binding.bannerImage.visibility = View.VISIBLE
                // Loads imageUrl centered inside the image view with a cross-fade, whatever the
                // action is.
                val options = RequestOptions().centerInside()
                val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(banner.imageUrl!!).apply(options)
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade())
                requestBuilder.into(binding.bannerImage)
            }
            // A null, empty or "none" action leaves the banner as an image only, with no button.
            // Any other value shows the button even if no branch below matches: an action of
            // "category" gets no text but still reports taps.
            if (!banner.instructions?.action.isNullOrEmpty() && banner.instructions?.action != "none") {
                when (banner.instructions?.action) {
                    "youTube" -> {
                        binding.videoPlayer.visibility = View.VISIBLE

                        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // Whether the active network is metered decides below if the video starts
                        // on its own.
                        val isMobileData = connManager.isActiveNetworkMetered

                        binding.videoPlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                super.onReady(youTubePlayer)
                                // On a metered network the video is only cued, so it waits for the
                                // viewer to start it; otherwise it loads and plays at once.
                                // instructions.target holds the video id and must be non-null
                                // here.
                                if (isMobileData) youTubePlayer.cueVideo(banner.instructions?.target!!, 0f)
                                else {
                                    youTubePlayer.loadVideo(banner.instructions?.target!!, 0f)
                                    youTubePlayer.play()
                                }
                            }
                        })
                    }
                    "organic", "cleaningService" -> {
                        // Service banners put the title in the footer and the description in the
                        // subtitle.
                        binding.footerText.visibility = View.VISIBLE
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.footerText.text = LegacyKotlinCode.getBannerTitle(context, banner)
                        binding.subtitleText.text = LegacyKotlinCode.getBannerDescription(context, banner)
                    }
                    "announcementSmall", "announcementLarge" -> {
                        // Announcement banners use the description and title views instead of
                        // footer and subtitle.
                        binding.descriptionText.visibility = View.VISIBLE
                        binding.titleText.visibility = View.VISIBLE
                        binding.descriptionText.text = LegacyKotlinCode.getBannerTitle(context, banner)
                        binding.titleText.text = LegacyKotlinCode.getBannerDescription(context, banner)
                    }
                }
                binding.actionButton.visibility = View.VISIBLE

                // Each tap reports the banner itself and then a "banTaps" event.
                binding.actionButton.setSingleClickListener {
                    listener?.onBannerTapped(banner)
                    listener?.onBannerEvent(banner, "banTaps")
                }
            }
        }

        /**
         * Inflates the row without attaching it to the parent, which RecyclerView does later.
         */
        fun create(parent: ViewGroup, listener: BannerViewHolderListener): BannerViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemBannerBinding.inflate(layoutInflater, parent, false)
            return BannerViewHolder(binding, listener)
        }
    }
}
