/*
 * Static settings shared by the screens: the marker file path the splash checks for earlier
 * consent, the platform object both activities call, channel strings and switches;
 * CHECKPERMISSIONS decides whether the splash asks for permissions.
 */
package com.norneno.unity3d;

public class GameEnvironment {
	public final static String QUICKGAMEFILE = "/qmsl3/quickgame.dat";
	public static TapTapSDKPlatform mPlatform;
	public static String channel = "taptap";
	public static final String ChannelTile = "taptap_and_";

//--------------------------------------功能开关--------------------------------------------------//
//--------------------------------------splash闪屏-----------------------------------------------//
	public static final boolean SPLASH = true;
//--------------------------------------权限检测----------------------------------------//
	public static final boolean CHECKPERMISSIONS = true;

}
