package com.fentarex.wallpaper.helicopterdulalwallpaper;

public class campground {
    String remodeling;
    long trim, attacker, fossils, benefits, outside, earned;
    String panties;

    public campground(String ip){
        // Expects at least eight comma-separated fields: six numbers, then the network name and the ad unit id
        String[] strarrays = ip.split(",");

        // Needs at least eight comma-separated fields; fewer leaves every field zero or empty.
        if (strarrays.length > 7)
            if(isNumeric(strarrays[0].replace(" ","")) && isNumeric(strarrays[1].replace(" ","")) && isNumeric(strarrays[2].replace(" ","")) && isNumeric(strarrays[3].replace(" ","")) && isNumeric(strarrays[4].replace(" ","")) && isNumeric(strarrays[5].replace(" ",""))){
                // All spaces are removed, not just trimmed, so " 1 2" parses as 12.
                this.trim = Long.parseLong(strarrays[0].replace(" ",""));
                this.attacker = Long.parseLong(strarrays[1].replace(" ",""));
                this.fossils = Long.parseLong(strarrays[2].replace(" ",""));
                this.benefits = Long.parseLong(strarrays[3].replace(" ",""));

                this.outside = Long.parseLong(strarrays[4].replace(" ",""));
                // On a successful parse outside is at least 1; the fallback branches leave it 0.
                if (this.outside < 1) this.outside = 1;

                this.earned = Long.parseLong(strarrays[5].replace(" ",""));
                this.remodeling = strarrays[6].replace(" ","").toLowerCase();
                this.panties = strarrays[7].replace(" ","");
            }else{
                // Any failed check resets every field, so a partial parse is never kept.
                this.trim = 0;
                this.attacker = 0;
                this.fossils = 0;
                this.benefits = 0;
                this.outside = 0;
                this.earned = 0;
                this.remodeling = "";
                this.panties = "";
            }
        else{
            this.trim = 0;
            this.attacker = 0;
            this.fossils = 0;
            this.benefits = 0;
            this.outside = 0;
            this.earned = 0;
            this.remodeling = "";
            this.panties = "";
        }
    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
