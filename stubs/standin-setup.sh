#!/bin/bash
# Stand-in setup, not part of the app: makes the self-signed certificate of the loopback stand-ins
# (stubs/server) and the hosts file that sends the app's host names to this machine. Runs and tests
# give the JVM -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore pointing here (pom.xml).
set -euo pipefail
D=target/standin
mkdir -p $D
echo "127.0.0.1 localhost www.stats-portal.example push-server.example" > $D/hosts
[ -f $D/truststore.p12 ] && exit 0
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=www.stats-portal.example" \
  -ext "SAN=dns:www.stats-portal.example,dns:push-server.example,ip:127.0.0.1" -storetype PKCS12 \
  -keystore $D/server.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore $D/server.p12 -storepass changeit -file $D/standin.cer
keytool -importcert -noprompt -alias standin -file $D/standin.cer -storetype PKCS12 \
  -keystore $D/truststore.p12 -storepass changeit
