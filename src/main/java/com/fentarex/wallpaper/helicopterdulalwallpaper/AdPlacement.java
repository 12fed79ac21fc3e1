/*
 * Turns one comma-separated placement string into six long settings, a network name and an ad unit
 * id. The constructor strips spaces from each field and checks the first six with isNumeric before
 * it parses any of them. A short string or a non-numeric field leaves every number 0 and both
 * strings empty, with no exception.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

public class AdPlacement {
    String network;
    long maxImpressions, maxClicks, countdownMillis, threshold, blockSize, syncLimit;
    String unitId;

    public AdPlacement(String config){
        // Expects at least eight comma-separated fields: six numbers, then the network name and the ad unit id
        String[] fields = config.split(",");

        // split drops trailing empty fields, so "1,2,3,4,5,6,admob," gives seven fields and takes
        // the zeroed fallback; fields past the eighth are ignored.
        if (fields.length > 7)
            if(isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ","")) && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))){
                this.maxImpressions = Long.parseLong(fields[0].replace(" ",""));
                this.maxClicks = Long.parseLong(fields[1].replace(" ",""));
                this.countdownMillis = Long.parseLong(fields[2].replace(" ",""));
                this.threshold = Long.parseLong(fields[3].replace(" ",""));

                this.blockSize = Long.parseLong(fields[4].replace(" ",""));
                // On a successful parse blockSize is at least 1; the fallback branches leave it 0.
                if (this.blockSize < 1) this.blockSize = 1;

                this.syncLimit = Long.parseLong(fields[5].replace(" ",""));
                this.network = fields[6].replace(" ","").toLowerCase();
                this.unitId = fields[7].replace(" ","");
            }else{
                this.maxImpressions = 0;
                this.maxClicks = 0;
                this.countdownMillis = 0;
                this.threshold = 0;
                this.blockSize = 0;
                this.syncLimit = 0;
                this.network = "";
                this.unitId = "";
            }
        else{
            this.maxImpressions = 0;
            this.maxClicks = 0;
            this.countdownMillis = 0;
            this.threshold = 0;
            this.blockSize = 0;
            this.syncLimit = 0;
            this.network = "";
            this.unitId = "";
        }
    }

    /**
     * Accepts exactly what Long.parseLong accepts, so the parses after the constructor's check
     * cannot throw.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
