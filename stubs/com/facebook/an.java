// Stand-in for a Facebook SDK base class the friends task extends; the code uses none of its members.
package com.facebook;

public class an {
}
