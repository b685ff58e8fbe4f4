package com.selrorio.obj;

/**
 * Stand-in for the AdView ad SDK's Ration (one ad network's share): ads are not rebuilt; only the
 * key the adapters read is kept.
 */
public final class Ration {
    public String key;
}
