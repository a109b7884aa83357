package com.oblarel.YdbDev.utility;

// 底部菜单的一项（xml/myxml.xml 的一个元素）
public class InfoSort {
	private String name;
	private String RefreshMenu;
	private String weburl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefreshMenu() {
		return RefreshMenu;
	}

	public void setRefreshMenu(String refreshMenu) {
		RefreshMenu = refreshMenu;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
}
