/*
 * Lists seven named monitoring flags as plain enum constants with no fields or methods.
 */
package br.com.pelretra.amtremotoprotocolo.dataOptions;

public enum MonitoringOptions {
    CALLBACK,
    ANSWER_MACHINE_OVERLAY,
    REAL_TIME_REPORT,
    BATTERY_VOLTAGE_REPORT,
    DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT,
    DONT_REPORT_INCORRECT_PASSWORD,
    PERIODIC_TEST_BY_PHONE_LINE
}
