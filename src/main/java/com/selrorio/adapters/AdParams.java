package com.selrorio.adapters;

/**
 * Mutable holder for one ad's fields; every field starts null and stays null until its setter
 * runs. Setters store the reference as given, with no checks.
 */
final class AdParams
{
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
  
  public final void setAppKey(String paramString)
  {
    this.appKey = paramString;
  }
  
  public final String getAdType()
  {
    return this.adType;
  }
  
  public final void setAdType(String paramString)
  {
    this.adType = paramString;
  }
  
  /**
   * Returns the impression URL given to setImpressionUrl, or null if it was never set.
   */
  public final String getImpressionUrl()
  {
    return this.impressionUrl;
  }
  
  public final void setImageUrl(String paramString)
  {
    this.imageUrl = paramString;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final void setClickUrl(String paramString)
  {
    this.clickUrl = paramString;
  }
  
  public final String getDescription()
  {
    return this.description;
  }
  
  public final void setImpressionUrl(String paramString)
  {
    this.impressionUrl = paramString;
  }
  
  public final String getNetwork()
  {
    return this.network;
  }
  
  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }
  
  public final String getLink()
  {
    return this.link;
  }
  
  public final void setDescription(String paramString)
  {
    this.description = paramString;
  }
  
  public final String getToken()
  {
    return this.token;
  }
  
  public final void setNetwork(String paramString)
  {
    this.network = paramString;
  }
  
  public final String getTrackingId()
  {
    return this.trackingId;
  }
  
  public final void setLink(String paramString)
  {
    this.link = paramString;
  }
  
  public final void setToken(String paramString)
  {
    this.token = paramString;
  }
  
  /**
   * The extra value is write-only here, since no getter reads it back.
   */
  public final void setExtra(String paramString)
  {
    this.extra = paramString;
  }
  
  public final void setTrackingId(String paramString)
  {
    this.trackingId = paramString;
  }
  
  /**
   * The no-argument constructor leaves every field null, so callers must set what they later read.
   */
  public AdParams() {}
}
