// Stand-in for the Tencent X5 SDK's SslErrorHandler: goes on with or cancels a load with a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
	void proceed();

	void cancel();
}
