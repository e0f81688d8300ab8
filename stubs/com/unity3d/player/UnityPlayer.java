// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which no registry serves: only the member the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;
}
