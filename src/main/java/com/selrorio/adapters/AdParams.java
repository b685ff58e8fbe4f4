/*
 * Holds the string fields of one ad as a plain mutable record. Each setter stores its argument
 * unchanged, with no checks, so null or empty values pass straight through. Each getter returns
 * the field directly, giving whatever was last set, or null if it was never set.
 */
package com.selrorio.adapters;

final class AdParams
{
  /**
   * All twelve fields start null, and nothing in this class fills them, so a caller must set a
   * value before reading it.
   */
  private String appKey;
  private String adType;
  private String title;
  private String description;
  private String network;
  private String link;
  private String imageUrl;
  private String clickUrl;
  private String impressionUrl;
  private String token;
  private String extra;
  private String trackingId;
  
  public final String getAppKey()
  {
    return this.appKey;
  }
  
  public final void setAppKey(String appKey)
  {
    this.appKey = appKey;
  }
  
  public final String getAdType()
  {
    return this.adType;
  }
  
  public final void setAdType(String adType)
  {
    this.adType = adType;
  }
  
  public final String getImpressionUrl()
  {
    return this.impressionUrl;
  }
  
  /**
   * Setters overwrite any earlier value: a second call for the same field replaces the first
   * instead of merging with it.
   */
  public final void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final void setClickUrl(String clickUrl)
  {
    this.clickUrl = clickUrl;
  }
  
  public final String getDescription()
  {
    return this.description;
  }
  
  public final void setImpressionUrl(String impressionUrl)
  {
    this.impressionUrl = impressionUrl;
  }
  
  public final String getNetwork()
  {
    return this.network;
  }
  
  public final void setTitle(String title)
  {
    this.title = title;
  }
  
  public final String getLink()
  {
    return this.link;
  }
  
  public final void setDescription(String description)
  {
    this.description = description;
  }
  
  public final String getToken()
  {
    return this.token;
  }
  
  public final void setNetwork(String network)
  {
    this.network = network;
  }
  
  public final String getTrackingId()
  {
    return this.trackingId;
  }
  
  public final void setLink(String link)
  {
    this.link = link;
  }
  
  public final void setToken(String token)
  {
    this.token = token;
  }
  
  public final void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public final void setTrackingId(String trackingId)
  {
    this.trackingId = trackingId;
  }
  
  public AdParams() {}
}
