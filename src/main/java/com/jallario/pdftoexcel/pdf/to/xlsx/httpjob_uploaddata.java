package com.jallario.pdftoexcel.pdf.to.xlsx;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One upload: an httpjob whose body is files and form parts, sent by httputils2service_uploaddata. _joburl is the
 * URL the job was started for: uploadservice keys its active jobs by it.
 */
public class httpjob_uploaddata extends httpjob {
public String _joburl = "";
public Object _jobtag = null;
// the body: byte[] pieces and files (java.io.File), sent in order
public ArrayList<Object> _parts = new ArrayList<>();

public String  _sendfile(String _link,String _dir,String _filename) throws Exception{
_joburl = _link;
_parts.add(new java.io.File(_dir, _filename));
_req.SetContentType("application/octet-stream");
httputils2service_uploaddata._submitjob(this);
return "";
}
// multipart/form-data: each map entry a field, each _multipartfiledata a file part
public String  _postmultipart(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
String _boundary = "---------------------------" + anywheresoftware.b4a.keywords.DateTime.getNow();
_joburl = _link;
StringBuilder _sb = new StringBuilder();
for (Object _k : _namevalues.getObject().keySet()) {
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_k).append("\"\r\n\r\n").append(_namevalues.Get(_k)).append("\r\n");
}
for (int _i = 0; _i < _files.getSize(); _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata) _files.Get(_i);
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_fd.KeyName).append("\"; filename=\"").append(_fd.FileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
_parts.add(_sb.toString().getBytes("UTF8"));
_parts.add(new java.io.File(_fd.Dir, _fd.FileName));
_sb = new StringBuilder("\r\n");
}
_parts.add((_sb + "--" + _boundary + "--\r\n").getBytes("UTF8"));
_req.SetContentType("multipart/form-data; boundary=" + _boundary);
httputils2service_uploaddata._submitjob(this);
return "";
}
@Override
public void  _preparerequest() throws Exception{
_req.InitializePost(_joburl, _openbody(), _bodylength());
}
public long  _bodylength() throws Exception{
long _n = 0;
for (Object _p : _parts) _n += _p instanceof byte[] ? ((byte[]) _p).length : ((java.io.File) _p).length();
return _n;
}
// The file goes out through main's counting stream, so its count is the file's bytes sent.
public InputStream  _openbody() throws Exception{
ArrayList<InputStream> _in = new ArrayList<>();
for (Object _p : _parts) {
if (_p instanceof byte[]) {
_in.add(new ByteArrayInputStream((byte[]) _p));
} else {
main._countinginput.Initialize(new FileInputStream((java.io.File) _p));
_in.add(main._countinginput.getObject());
}
}
return new SequenceInputStream(Collections.enumeration(_in));
}
}
