package com.brinevo.thirty.myUtils;

/**
 * Has no members, so there is nothing to call.
 */
public class SocialUtils {
}
