/*
 * Builds a SOAP 1.1 request to the fixed CallFunction operation at servicesURL and returns the
 * reply as a string. Each request carries an AuthHeaderCS header with User and Password elements.
 * Both public methods build the same request. GetResouceByURL catches any exception, prints it and
 * returns null. GetResouceByURLs lets the exception reach its caller. Both block until the HTTP
 * exchange finishes.
 */
package com.sy.lovehome.hepler;

import android.util.Log;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class IAppImpl {

	/**
	 * Endpoint shared by both methods. It is public, static and not final, so assigning it
	 * redirects every later call.
	 */
	public static String servicesURL = "http://www.service.example/WapService/WapService.asmx";// WebService

	/**
	 * 根据服务名提供的参数来获取URL
	 * 
	 * @param args
	 *            参数名
	 * @param value
	 *            参数值
	 * @return 返回服务器的数据，出错时返回null
	 */
	public static String GetResouceByURL(Object[] args, Object... value) {
		try{
 
		String servicesNameSpace = "http://www.service.example/WapService/";// 命名空间
		String methodName = "CallFunction";// 服务操作的标识

		// 要调用的命名空间、方法名字
		String SOAP_ACTION = servicesNameSpace + methodName;

		// Java调用webService则应该先创建个SoapObject对象，参数是命名空间和方法名字
		org.ksoap2.serialization.SoapObject rpc = new org.ksoap2.serialization.SoapObject(servicesNameSpace, methodName);
		
		// Names come from args and values from value, paired by index. The loop runs over
		// value.length, so args needs at least as many entries as value. When args is null, no
		// parameters are added.
		if(args!=null){
			for (int i = 0; i < value.length; i++) {// 传值
				Log.d("sss", "参数名"+args[i]);
				rpc.addProperty(args[i].toString(), value[i]);
			}
		}

		// 添加请求头部信息
		Element[] header = new Element[1];
		// The header is a single AuthHeaderCS element in the service namespace, with User and
		// Password text children, sent ahead of the body.
		header[0] = new Element().createElement(servicesNameSpace, "AuthHeaderCS");
		Element el1 = new Element().createElement(servicesNameSpace, "User");
		el1.addChild(Node.TEXT, "YOUR_USER");
		header[0].addChild(Node.ELEMENT, el1);
		Element el2 = new Element().createElement(servicesNameSpace, "Password");
		el2.addChild(Node.TEXT, "YOUR_PASSWORD");
		header[0].addChild(Node.ELEMENT, el2);

		// 使用SOAP1.1协议创建Envelop对象
		org.ksoap2.serialization.SoapSerializationEnvelope envelop = new org.ksoap2.serialization.SoapSerializationEnvelope(
				org.ksoap2.SoapEnvelope.VER11);
		envelop.headerOut = header;
		envelop.bodyOut = rpc;

		// 设置是否调用的是.Net开发的WebService
		envelop.dotNet = true;

		// 等价于envelop.bodyOut = rpc;
		envelop.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(servicesURL);
		// Blocks until the server answers. Transport or parse errors throw and are handled by the
		// catch below.
		ht.call(SOAP_ACTION, envelop); 

		// 获取返回的数据
		SoapPrimitive object = (SoapPrimitive) envelop.getResponse();

		System.out.println(object);
		// The response is cast to SoapPrimitive, so a complex response raises ClassCastException,
		// which also ends in a null result.
		return object.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception, so callers must handle null.
		return null;
	}
	/**
	 * 根据服务名提供的参数来获取URL
	 * @param args 参数名
	 * @param value 参数值
	 * @return 返回服务器的数据
	 * @throws Exception
	 */
	public static String GetResouceByURLs(Object[] args, Object... value) throws Exception{
			String servicesNameSpace = "http://www.service.example/WapService/";// 命名空间
			String methodName = "CallFunction";// 服务操作的标识
			

			// 要调用的命名空间、方法名字
			String SOAP_ACTION = servicesNameSpace + methodName;

			// Java调用webService则应该先创建个SoapObject对象，参数是命名空间和方法名字
			org.ksoap2.serialization.SoapObject rpc = new org.ksoap2.serialization.SoapObject(servicesNameSpace, methodName);
			
			// Same index pairing of names and values as in GetResouceByURL.
			if(args!=null){
				for (int i = 0; i < value.length; i++) {// 传值
					Log.d("sss", "参数名"+args[i]);
					rpc.addProperty(args[i].toString(), value[i]);
				}
			}
			// 添加请求头部信息
			Element[] header = new Element[1];
			header[0] = new Element().createElement(servicesNameSpace, "AuthHeaderCS");
			Element el1 = new Element().createElement(servicesNameSpace, "User");
			el1.addChild(Node.TEXT, "YOUR_USER");
			header[0].addChild(Node.ELEMENT, el1);
			Element el2 = new Element().createElement(servicesNameSpace, "Password");
			el2.addChild(Node.TEXT, "YOUR_PASSWORD");
			header[0].addChild(Node.ELEMENT, el2);

			// 使用SOAP1.1协议创建Envelop对象
			org.ksoap2.serialization.SoapSerializationEnvelope envelop = new org.ksoap2.serialization.SoapSerializationEnvelope(
					org.ksoap2.SoapEnvelope.VER11);
			envelop.headerOut = header;
			envelop.bodyOut = rpc;

			// 设置是否调用的是.Net开发的WebService
			envelop.dotNet = true;

			// 等价于envelop.bodyOut = rpc;
			envelop.setOutputSoapObject(rpc);

			HttpTransportSE ht = new HttpTransportSE(servicesURL);
			ht.call(SOAP_ACTION, envelop); 

			// 获取返回的数据
			SoapPrimitive object = (SoapPrimitive) envelop.getResponse();

			System.out.println(object);
			// Unlike GetResouceByURL, a failed call or a non-primitive response throws to the
			// caller instead of giving null.
			return object.toString();
		}
	}
