// Stand-in for google-http-client's NetHttpTransport; the Drive stand-in needs no HTTP transport.
package com.google.api.client.http.javanet

class NetHttpTransport
