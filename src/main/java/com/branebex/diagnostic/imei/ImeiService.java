package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.pojos.ImeiResult;

import g.a.k;

/**
 * Single entry point for the IMEI lookup; ImeiServiceImpl passes the call straight to
 * ImeiRepository.
 */
public interface ImeiService {

    k<ImeiResult> checkImei(String imei);

}
