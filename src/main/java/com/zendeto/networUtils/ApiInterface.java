/*
 * Declares no methods; the server-list endpoint is in ServerConfigApiInterface.
 */
package com.zendeto.networUtils;

public interface ApiInterface {

}
