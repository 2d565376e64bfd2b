/*
 * Empty common supertype of ServicePortalDto and SignOnDto.
 */
package com.philips.cl.di.figaro.icp.dto;

public class BaseDto {

}
