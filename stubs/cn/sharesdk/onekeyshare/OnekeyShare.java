// Stand-in for ShareSDK's OnekeyShare: show() lets the customize callback adapt the content to the chosen
// platform, then hands title, text and url to Android's share sheet (text/plain).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private ShareContentCustomizeCallback callback;

	// the share sheet has no sign-in and always shows
	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setText(String text) {
		params.setText(text);
	}

	// a text/plain share carries no image, no title link and no site details
	public void setImageUrl(String imageUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// With no platform set, the callback is never called; ShareSDK calls it for the platform
		// the user picks.
		if (platform != null) {
			callback.onShare(new Platform(platform), params);
		}
		String title = (String) params.get("title");
		String text = (String) params.get("text");
		String url = (String) params.get("url");
		if (url != null && !text.contains(url)) {
			text += "\n" + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, title));
	}
}
