// Stand-in for ShareSDK's Platform (a share target, known by its name) and its ShareParams.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// what is shared, by key ("title", "text", "url", …)
	public static class ShareParams extends HashMap<String, Object> {
		public void setText(String text) {
			put("text", text);
		}

		// the share sheet carries no image
		public void setImagePath(String imagePath) {
		}

		public void setImageUrl(String imageUrl) {
		}
	}
}
