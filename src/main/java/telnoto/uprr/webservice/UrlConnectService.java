/*
 * Requests a URL and returns the last line of the response body as its result, falling back to a
 * fixed error string when anything fails; main calls it once with a local address and prints what
 * comes back.
 */
package telnoto.uprr.webservice;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnectService {
	
	public String getResult(String checkValidateAddr){
		String result="Err1000";
		/* 读取响应内容的最后一行作为结果 */
		try {
			URL url = new URL(checkValidateAddr);
			URLConnection urlconn = url.openConnection();
			InputStream ips = urlconn.getInputStream();
			BufferedReader br=new BufferedReader(new InputStreamReader(ips));
			String temp="";
			// An empty body leaves the fallback value in place.
			while((temp=br.readLine())!=null){
				result=temp;
			}
		} catch (Exception e) {
			// Any failure, including a malformed address, resets the result to the fallback even
			// if some lines were already read.
			result="Err1000";
			e.printStackTrace();
		}
		return result;
	}
	
	public static void main(String args[])
	{
		UrlConnectService urlser=new UrlConnectService();
		String st=urlser.getResult("http://localhost:8090/uprr/checkLogin.ajax?loginId=127.0.0.1-1244634128531");
		System.out.println(st);
		
	}

}
