// Stand-in for the ICP client SDK's DateTime: the date/time value a DateTimeInfo request answers.
package com.philips.icpinterface.data;

public class DateTime {
}
