// Stand-in for the Facebook SDK callback type the login and share handlers implement (a FacebookCallback).
package com.facebook;

public interface j<RESULT> extends FacebookCallback<RESULT> {
}
