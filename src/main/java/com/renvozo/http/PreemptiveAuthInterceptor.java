/*
 * Attaches Basic credentials to a request before the server has asked for them, so the first
 * request is already authenticated. It reads the target auth state, the credentials provider and
 * the target host from the HTTP context. If no auth scheme is set yet and the provider has
 * credentials for that host and port, it installs a BasicScheme with them.
 */
package com.renvozo.http;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.HttpContext;

final class PreemptiveAuthInterceptor implements HttpRequestInterceptor {
    final AuthClient owner;

    PreemptiveAuthInterceptor(AuthClient owner) {
        this.owner = owner;
    }

    public final void process(HttpRequest request, HttpContext context)
            throws HttpException, IOException {
        AuthState authState = (AuthState) context
                .getAttribute("http.auth.target-scope");
        CredentialsProvider credsProvider = (CredentialsProvider) context
                .getAttribute("http.auth.credentials-provider");
        HttpHost targetHost = (HttpHost) context
                .getAttribute("http.target_host");

        // Only fills an empty auth state, so a scheme already set for this request is left alone.
        if (authState.getAuthScheme() == null) {
            Credentials creds = credsProvider.getCredentials(new AuthScope(
                    targetHost.getHostName(), targetHost.getPort()));
            // No credentials for this host and port means the request goes out unauthenticated.
            if (creds == null)
                return;
            authState.setAuthScheme(new BasicScheme());
            authState.setCredentials(creds);
        }
    }
}
