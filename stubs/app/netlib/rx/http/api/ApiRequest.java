/*
 * Stand-in for the request class of the unpublished in-house HTTP helper library (netlib.rx.http):
 * a request knows how to build its Observable from the Retrofit instance the executor gives it,
 * which base URL that Retrofit instance points at, and whether a progress dialog shows while it runs.
 */
package netlib.rx.http.api;

import org.json.JSONException;

import retrofit2.Retrofit;

public abstract class ApiRequest {
    private String baseUrl;
    private boolean shwoPd;

    public abstract rx.Observable getObservable(Retrofit retrofit) throws JSONException;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setShwoPd(boolean shwoPd) {
        this.shwoPd = shwoPd;
    }

    public boolean isShwoPd() {
        return shwoPd;
    }
}
