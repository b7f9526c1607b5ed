// Stand-in for the LeanCloud (AVOS Cloud) SDK: query cache policies.
package com.avos.avoscloud;

public class AVQuery {
    public enum CachePolicy {
        IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
    }
}
