/*
 * Empty response type for diagnosis submission; with no fields, nothing from a parsed response is
 * kept.
 */
package com.branebex.diagnostic.pojos.diagnose;

import java.io.Serializable;

public class DiagnosisSubmitResponse implements Serializable{
}
