package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.object.UgcItem;

/**
 * A collect from the discovery list, sent like one from the rank.
 */
class DiscoveryLikeSyncTask extends RankLikeSyncTask {
	DiscoveryLikeSyncTask(PunishUGCRankActivity activity, boolean unlike, UgcItem item) {
		super(activity, unlike, item);
	}
}
