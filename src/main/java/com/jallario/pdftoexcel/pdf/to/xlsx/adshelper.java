/*
 * Wraps the mobile ads SDK for one caller: _initialize creates the ads and app-open ad wrappers
 * that every later call uses, so it must run first. Both form calls go through _formshown and
 * complete at once with true. _showopenad starts loading an app-open ad, and _resumeads shows it
 * only if the load has finished. _pauseads and _resumeads switch _paused and log the change.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;

/** Consent, the app-open ad and pausing ads, through the ad services. */
public class adshelper {
public BA ba;
public AdViewWrapper.MobileAdsWrapper _mobileads = null;
public AdViewWrapper.InterstitialAdWrapper _openad = null;
public boolean _paused = false;

public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_mobileads = new AdViewWrapper.MobileAdsWrapper();
_openad = new AdViewWrapper.InterstitialAdWrapper();
return "";
}
public String  _getconsentstatus() throws Exception{
return _mobileads.getConsentStatus();
}
public boolean  _cancheckadvertisingid() throws Exception{
return false;
}
public Common.ResumableSubWrapper  _showconsentform(boolean _privacyoptions) throws Exception{
return _formshown();
}
public Common.ResumableSubWrapper  _showprivacyform() throws Exception{
return _formshown();
}
// No form is needed while consent is not required: completes with success.
public Common.ResumableSubWrapper  _formshown() throws Exception{
BA.ResumableSub rsub = new BA.ResumableSub() {
public void resume(BA ba, Object[] result) {
Common.ReturnFromResumableSub(this, true);
}
};
// The sub is resumed before it is returned, so it has already completed with true when the caller
// gets the wrapper.
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// The ad's events go to the target's module: <eventName>_ReceiveAd when an ad loads.
public String  _showopenad(String _adunit,Object _target,String _eventname) throws Exception{
// _target must be a Class, as the cast requires; that module's BA is where the ad's events are
// raised.
_openad.Initialize(BA.moduleBA((Class<?>) _target), _eventname, _adunit);
_openad.LoadAd(ba);
return "";
}
public String  _pauseads() throws Exception{
_paused = true;
Common.LogImpl("", "ads paused", 0);
return "";
}
public String  _resumeads(int _delay) throws Exception{
_paused = false;
Common.LogImpl("", "ads resumed", 0);
// If the load has not finished, resuming only clears the flag and logs.
if (_openad.getReady()) _openad.Show(ba);
return "";
}
}
