package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * One HTTP request. The request is sent by httputils2service after the current sub returns, so headers and the
 * timeout may be set before or after _download / _postform. When it ends, JobDone(job) reaches the target.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public byte[] _response = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;

public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
httputils2service._submitjob(this);
return "";
}
// Sends the map as a url-encoded form.
public String  _postform(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
StringBuilder _sb = new StringBuilder();
for (Object _k : _namevalues.getObject().keySet()) {
if (_sb.length() > 0) _sb.append("&");
_sb.append(java.net.URLEncoder.encode(BA.ObjectToString(_k), "UTF8")).append("=").append(java.net.URLEncoder.encode(BA.ObjectToString(_namevalues.Get(_k)), "UTF8"));
}
_req.InitializePost2(_link, _sb.toString().getBytes("UTF8"));
_req.SetContentType("application/x-www-form-urlencoded");
httputils2service._submitjob(this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return new String(_response, "UTF8");
}
// Called on the sending thread, just before the request goes out.
public void  _preparerequest() throws Exception{
}
public String  _release() throws Exception{
_response = null;
return "";
}

public static class _multipartfiledata {
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;

public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
