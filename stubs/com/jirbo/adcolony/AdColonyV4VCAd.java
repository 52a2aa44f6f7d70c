// Stand-in for the AdColony SDK's AdColonyV4VCAd: own code written from this project's calls (a field type only).
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
}
